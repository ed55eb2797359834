/*
 * Adds a component to a container with GridBagConstraints built from plain ints, taking the insets
 * as top, left, bottom, right. The shorter overloads set fill to NONE, both weights to 0 and
 * anchor to CENTER.
 */
package melvotra.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagUtil {
	public static void add(Container t_container, Component t_component, int t_x, int t_y, int t_width, int t_height, int t_top, int t_left, int t_bottom, int t_right) {
		// With zero weights the cell gets none of the extra space when the container grows.
		add(t_container, t_component, t_x, t_y, t_width, t_height, t_top, t_left, t_bottom, t_right, GridBagConstraints.NONE, 0.0, 0.0);
	}

	public static void add(Container t_container, Component t_component, int t_x, int t_y, int t_width, int t_height, int t_top, int t_left, int t_bottom, int t_right, int t_fill, double t_weightX, double t_weightY) {
		add(t_container, t_component, t_x, t_y, t_width, t_height, t_top, t_left, t_bottom, t_right, t_fill, t_weightX, t_weightY, GridBagConstraints.CENTER);
	}

	public static void add(Container t_container, Component t_component, int t_x, int t_y, int t_width, int t_height, int t_top, int t_left, int t_bottom, int t_right, int t_fill, double t_weightX, double t_weightY, int t_anchor) {
		// The constraints take effect only under a GridBagLayout, which this method does not set;
		// internal padding is always 0.
		t_container.add(t_component, new GridBagConstraints(t_x, t_y, t_width, t_height, t_weightX, t_weightY, t_anchor, t_fill, new Insets(t_top, t_left, t_bottom, t_right), 0, 0));
	}
}
