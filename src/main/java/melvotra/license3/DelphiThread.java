package melvotra.license3;

import java.io.File;
import java.io.IOException;

/**
 * starts a process..
 */
public class DelphiThread implements Runnable{

	@Override
	public void run()
	{
		
		// The executable is resolved against the working directory, using the platform's path
		// separator.
		String path = System.getProperty("user.dir")+File.separator+"TestDllProj.exe";
		try {
			String[] commands = {path,"License"};
			Process pr = Runtime.getRuntime().exec(commands);
			try {
				// Blocks this thread until the process exits.
				pr.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
