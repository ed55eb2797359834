/*
 * Runs DelphiThread on the test thread against a shell script named TestDllProj.exe in a temp
 * folder, and checks that the helper got the single argument License and was waited for. Needs a
 * Unix shell.
 */
package melvotra.license3;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class DelphiThreadTest {
	@Test
	public void runStartsTheHelperWithLicenseAndWaitsForIt() throws Exception {
		File folder = Files.createTempDirectory("helper").toFile();
		File helper = new File(folder, "TestDllProj.exe");
		// It writes its arguments after a pause: they are there only if run() waited.
		Files.writeString(helper.toPath(), "#!/bin/sh\nsleep 1\necho \"$@\" > \"$0.args\"\n");
		helper.setExecutable(true);
		String userDir = System.getProperty("user.dir");
		// Points user.dir at the temp folder for the run; finally restores it for later tests.
		System.setProperty("user.dir", folder.getPath());
		try {
			new DelphiThread().run();
		} finally {
			System.setProperty("user.dir", userDir);
		}
		// echo ends the line, hence the trailing newline.
		assertEquals("License\n", Files.readString(Path.of(helper + ".args")));
	}
}
