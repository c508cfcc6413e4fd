/*
 * Tests drive ProfileTransferPanel only through its two path fields and start button, then check
 * the launcher profiles JSON it rewrites and the log left in its output area. Each test builds
 * instance folders holding minecraftinstance.json files, plus a profiles file, under a temporary
 * folder. The cases cover adding every instance while keeping other profiles, writing nothing when
 * a path or instance file is missing, and an instance whose name matches a profile key replacing
 * that profile.
 */
package com.brisatra.profiletransfer.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfileTransferPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new test object for each test method, so every test gets a fresh panel.
     */
    private final ProfileTransferPanel panel = new ProfileTransferPanel("Curseforge", "Minecraft");

    /**
     * The assertions rely on all work and logging being finished once doClick returns; the
     * trailing separator added to the instances path reappears in the expected gameDir and
     * "doesn't exist" messages.
     */
    private String start(File instances, File profiles) {
        panel.curseInput.setText(instances.getPath() + File.separator);
        panel.mcInput.setText(profiles.getPath());
        panel.startButton.doClick();
        return panel.outputArea.getText();
    }

    private static void writeInstance(File dir, String name, String versionId) throws IOException {
        dir.mkdirs();
        // versionJson is stored as a JSON string inside baseModLoader, not as a nested object; its
        // id is what the tests expect as lastVersionId.
        JSONObject versionJson = new JSONObject().put("id", versionId);
        write(new File(dir, "minecraftinstance.json"), new JSONObject().put("name", name)
                .put("baseModLoader", new JSONObject().put("versionJson", versionJson.toString())).toString());
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startAddsEveryInstanceAsCustomProfileAndKeepsTheOthers() throws IOException {
        File instances = tmp.newFolder("Instances");
        writeInstance(new File(instances, "Alpha"), "Alpha Pack", "1.20.1-forge-47.2.0");
        writeInstance(new File(instances, "Beta"), "Beta Pack", "fabric-loader-0.15.7-1.20.4");
        File profiles = tmp.newFile("launcher_profiles.json");
        write(profiles, "{\"profiles\":{\"old\":{\"name\":\"old\",\"type\":\"latest-release\"}},\"version\":3}");

        String log = start(instances, profiles);
        JSONObject all = new JSONObject(read(profiles)).getJSONObject("profiles");
        // Three profiles are one kept "old" plus the two instances, keyed by the name inside
        // minecraftinstance.json ("Alpha Pack"), not by folder name ("Alpha").
        assertEquals(3, all.length());
        assertEquals("latest-release", all.getJSONObject("old").getString("type"));
        JSONObject alpha = all.getJSONObject("Alpha Pack");
        assertEquals("custom", alpha.getString("type"));
        assertEquals(instances.getPath() + File.separator + "Alpha" + File.separator, alpha.getString("gameDir"));
        assertEquals("1.20.1-forge-47.2.0", alpha.getString("lastVersionId"));
        assertEquals("fabric-loader-0.15.7-1.20.4", all.getJSONObject("Beta Pack").getString("lastVersionId"));
        // The log opens with the read of the profiles file and ends with the write, so each
        // instance is logged in between.
        assertTrue(log, log.startsWith("Read " + profiles.getPath() + ".\n"));
        assertTrue(log, log.contains("Found \"Alpha\".\nAdded entry for \"Alpha\".\n"));
        assertTrue(log, log.contains("Found \"Beta\".\nAdded entry for \"Beta\".\n"));
        assertTrue(log, log.endsWith("Wrote to " + profiles.getPath() + "\n"));
    }

    @Test
    public void missingPathsAndInstanceFilesWriteNothing() throws IOException {
        File instances = tmp.newFolder("Instances");
        File noProfiles = new File(tmp.getRoot(), "missing.json");
        // A missing profiles file yields only this message, and the file is not created.
        assertEquals(noProfiles.getPath() + " doesn't exist!\n", start(instances, noProfiles));
        assertFalse(noProfiles.exists());

        File profiles = tmp.newFile("launcher_profiles.json");
        write(profiles, "{ \"profiles\": {} }");
        File noInstances = new File(tmp.getRoot(), "missing");
        // The profiles file is read first, then the instances folder is checked; its message shows
        // the path with the trailing separator.
        assertTrue(start(noInstances, profiles).endsWith(
                "Read " + profiles.getPath() + ".\n" + noInstances.getPath() + File.separator + " doesn't exist!\n"));
        assertEquals("{ \"profiles\": {} }", read(profiles));

        // An instance folder without minecraftinstance.json stops, shown in the log, before anything is written.
        new File(instances, "Broken").mkdir();
        File missingInstance = new File(new File(instances, "Broken"), "minecraftinstance.json");
        // Only the start of the error is checked: "Error: " followed by the missing file's path.
        assertTrue(start(instances, profiles).contains("Found \"Broken\".\nError: " + missingInstance.getPath()));
        assertEquals("{ \"profiles\": {} }", read(profiles));
    }

    @Test
    public void instanceNamedLikeAnExistingProfileReplacesIt() throws IOException {
        File instances = tmp.newFolder("Instances");
        writeInstance(new File(instances, "pack"), "Alpha", "1.20.1");
        File profiles = tmp.newFile("launcher_profiles.json");
        write(profiles, "{\"profiles\":{\"Alpha\":{\"name\":\"Alpha\",\"lastVersionId\":\"1.7.10\"}}}");
        start(instances, profiles);
        JSONObject all = new JSONObject(read(profiles)).getJSONObject("profiles");
        // One profile remains because the instance named "Alpha" takes the existing "Alpha" key
        // instead of adding a second entry.
        assertEquals(1, all.length());
        assertEquals("1.20.1", all.getJSONObject("Alpha").getString("lastVersionId"));
    }
}
