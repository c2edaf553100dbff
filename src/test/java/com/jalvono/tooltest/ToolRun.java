package com.jalvono.tooltest;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * For the tests of the tools with a main(): runs a tool in a JVM of its own, as the README command
 * does (so its static state and System.exit stay there), on a database made the way the start
 * makes it.
 */
public class ToolRun {

    /** db.user and the plain db.password of agile.properties. */
    public static final String DB_USER = "agile";
    public static final String DB_PASSWORD = "agile";

    /**
     * Creates a new H2 database in dir from the db/*.sql scripts of the class path, in name order
     * (as the start does for a new database).
     *
     * @return its JDBC URL, for -Ddb.url
     */
    public static String newDatabase(File dir) throws Exception {
        // The flags give Oracle-like behaviour: nulls sort high, and VALUE is allowed as a name.
        // AUTO_SERVER lets the test JVM and a tool JVM open the same file at once.
        String url = "jdbc:h2:" + new File(dir, "agile").getAbsolutePath()
            + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;NON_KEYWORDS=VALUE;AUTO_SERVER=TRUE";
        // Works only while /db is a directory on the class path, not inside a jar.
        String[] names = new File(ToolRun.class.getResource("/db").toURI()).list();
        // File.list gives no fixed order, so the names are sorted to run the scripts in name
        // order.
        Arrays.sort(names);
        StringBuilder script = new StringBuilder();
        for (String n : names) {
            if (n.endsWith(".sql"))
                script.append("RUNSCRIPT FROM 'classpath:/db/").append(n).append("' CHARSET 'UTF-8';");
        }
        // Each RUNSCRIPT reads a whole file, so the split only separates the RUNSCRIPT statements.
        // split drops the trailing empty piece after the last ';'.
        sql(url, script.toString().split(";"));
        return url;
    }

    /** Runs the statements on the database and commits. */
    public static void sql(String url, String... statements) throws Exception {
        // Connections start in auto-commit, so each statement is committed as it runs.
        try (Connection c = DriverManager.getConnection(url, DB_USER, DB_PASSWORD);
             Statement st = c.createStatement()) {
            for (String s : statements)
                st.execute(s);
        }
    }

    /**
     * Runs mainClass in a new JVM with the project's class path and JVM flags, in dir.
     *
     * @param props  system properties, "name=value"
     * @param stdin  what the tool reads from standard input (may be empty)
     * @return standard output and error together
     */
    public static String run(File dir, List<String> props, String stdin, String mainClass, String... args)
        throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        // Lets tools reach the JDK's internal LDAP classes from the unnamed module.
        cmd.add("--add-exports");
        cmd.add("java.naming/com.sun.jndi.ldap=ALL-UNNAMED");
        cmd.add("-cp");
        // Under Surefire, java.class.path may hold only its booter jar, so Surefire's test class
        // path is preferred.
        cmd.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
        for (String p : props)
            cmd.add("-D" + p);
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        // Output goes to a file instead of a pipe, so a tool that writes a lot cannot block while
        // waitFor waits.
        File out = File.createTempFile("tool", ".out", dir);
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        // Closing the stream gives the tool end of input, even when stdin is empty; the bytes use
        // the platform charset.
        try (OutputStream in = p.getOutputStream()) {
            in.write(stdin.getBytes());
        }
        // After 120 s the tool is killed, and whatever it wrote so far is still returned.
        if (!p.waitFor(120, TimeUnit.SECONDS))
            p.destroyForcibly().waitFor();
        return Files.readString(out.toPath());
    }
}
