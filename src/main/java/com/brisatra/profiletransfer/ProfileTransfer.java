/*
 * Merges instance folders into a profiles JSON file. It parses that file, builds one custom
 * profile for each subdirectory of the instance directory from the subdirectory's
 * minecraftinstance.json, and then writes the whole object back over the same file. Subclasses
 * supply log, which receives the progress and missing-path messages.
 */
package com.brisatra.profiletransfer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public abstract class ProfileTransfer {
	protected abstract void log(String text);

	/**
	 * Reads the whole file as text, adding the platform line separator after every line, including
	 * the last.
	 */
	private String readFile(String filePath) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(filePath));
        StringBuilder sb = new StringBuilder();
        String line = br.readLine();
        while (line != null) {
        	sb.append(line);
            sb.append(System.lineSeparator());
            line = br.readLine();
        }
        String everything = sb.toString();
        br.close();
        return everything;
	}

	/**
	 * curseProfileDirPath must end with a file separator, because entry names are appended to it
	 * directly to form each instance path.
	 */
	public void transfer(String curseProfileDirPath, String minecraftProfilesPath) throws IOException {
		String text = "";

		try {
			text = readFile(minecraftProfilesPath);
		} catch (FileNotFoundException e) {
			log(minecraftProfilesPath + " doesn't exist!");
			return;
		}
		JSONObject mcProfiles = new JSONObject(text);
        log("Read " + minecraftProfilesPath + ".");
		File f = new File(curseProfileDirPath);
        String[] pathnames = f.list();
        // list() gives null when the path is not a readable directory
        if (pathnames == null) {
        	log(curseProfileDirPath + " doesn't exist!");
        	return;
        }
        // The file is written only after the loop ends, so a read or JSON error in any entry
        // leaves the profiles file unchanged.
        for (String pathname : pathnames) {
			log("Found \"" + pathname + "\".");
			JSONObject profile = new JSONObject(readFile(curseProfileDirPath + pathname + File.separator + "minecraftinstance.json"));
			JSONObject newProfile = new JSONObject();
			newProfile.put("name", profile.getString("name"));
			newProfile.put("type", "custom");
			newProfile.put("gameDir", curseProfileDirPath + pathname + File.separator);
			newProfile.put("created", "1970-01-01T00:00:00.000Z");
			newProfile.put("icon", "Lectern_Book");
			newProfile.put("lastUsed", "1970-01-01T00:00:00.000Z");
			// versionJson holds JSON as a string, so it is parsed a second time, and its id
			// becomes the profile's version.
			newProfile.put("lastVersionId", new JSONObject(profile.getJSONObject("baseModLoader").getString("versionJson")).getString("id"));
			newProfile.put("javaArgs", "-Xmx4G -XX:+UnlockExperimentalVMOptions -XX:+UseG1GC -XX:G1NewSizePercent=20 -XX:G1ReservePercent=20 -XX:MaxGCPauseMillis=50 -XX:G1HeapRegionSize=32M");
			// Entries are keyed by instance name, so an existing profile or an earlier folder with
			// the same name is replaced.
			mcProfiles.getJSONObject("profiles").put(profile.getString("name"), newProfile);		
			log("Added entry for \"" + pathname + "\".");
		}
		log("Wrote to " + minecraftProfilesPath);
		FileWriter myWriter = new FileWriter(minecraftProfilesPath);
		myWriter.write(mcProfiles.toString());
		myWriter.close();
	}
}
