// The start under Robolectric: `mvn test -Dtest=Start [-Dstb.script=FILE]`. Starts AndroidLauncher,
// runs until the menu shows, then plays the input script, printing the status after each command.
package com.lantavia.stb.host;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lantavia.stb.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Host host = Host.start();
		host.until(MenuScreen.class, 2000);
		System.out.println(host.status());
		String script = System.getProperty("stb.script", "");
		if (script.isEmpty()) return;
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "frames": host.frames(Integer.parseInt(w[1])); break;
			case "tap": host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "hold": host.hold(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Integer.parseInt(w[3])); break;
			case "drag": host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
					Float.parseFloat(w[4]), Integer.parseInt(w[5])); break;
			case "key": host.key(w[1]); break;
			default: continue;
			}
			System.out.println(line.trim() + " -> " + host.status());
		}
	}
}
