/*
 * Emulates a text file by storing its content under the path key in the stb-pref preferences.
 * Writes only change the in-memory copy until flush persists it, and an empty stored string counts
 * as no file.
 */
package com.lantavia.stb.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.Reader;
import java.io.StringReader;

public class FakeFile {

	Preferences prefs;

	String path = null;
	String content = null;

	// load the stored content for this path from preferences
	public FakeFile(String file) {
		this.prefs = Gdx.app.getPreferences("stb-pref");
		path = file;
		content = prefs.getString(path);
		if (content != null && content.isEmpty()) {
			content = null;
		}
	}

	public void writeString(String string, boolean append) {
		if (content == null || !append) {
			content = "";
		}
		content += string;
	}

	public void flush() {
		prefs.putString(path, content);
		prefs.flush();
	}

	public Reader reader() {
		// exists() should be checked first, since a null content makes StringReader throw.
		return new StringReader(content);
	}

	public void delete() {
		prefs.putString(path, "");
		prefs.flush();
	}

	public boolean exists() {
		return (content != null);
	}

}
