/*
 * Calls jV's private parseArgs by reflection and compares the init commands and stdin flag of the
 * CommandLineArgs it returns. The first case mixes file arguments with type and script flags; the
 * second gives -stdin alone.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * jV's command line as it becomes the viewer's first commands.
 */
public class JVTest {

    /**
     * parseArgs is private, hence setAccessible. The array is cast to Object so invoke passes it
     * as the single String[] parameter instead of spreading it as varargs.
     */
    private static CommandLineArgs parse(String... arguments) throws Exception {
        Method m = jV.class.getDeclaredMethod("parseArgs", String[].class);
        m.setAccessible(true);
        return (CommandLineArgs)m.invoke(null, (Object)arguments);
    }

    @Test
    public void eachArgumentIsLoadedWithTheLatestTypeTheFirstScriptRunsLastAndStdinGivesNone() throws Exception {
        // Flags match in any case (-PDB, -Polygon) and become lower-case type words, and each file
        // takes the latest flag before it. Only s.txt gives a command, placed after all loads.
        // x.pdb and t.txt give none.
        CommandLineArgs args = parse("x.pdb", "-script", "s.txt", "t.txt", "-PDB", "A.pdb", "b.pdb",
                                     "-pdbml", "c.xml", "-Polygon", "d.xml", "-animation", "e.pdb",
                                     "-ftp", "1abc");
        assertArrayEquals(new String[] {"load pdb A.pdb", "load pdb b.pdb", "load pdbml c.xml",
                                        "load polygon d.xml", "load animation e.pdb",
                                        "load ftp 1abc", "script s.txt"},
                          args.getInitCommands());
        assertFalse(args.getStdin());

        // -stdin alone yields an empty command array and sets the stdin flag.
        args = parse("-stdin");
        assertArrayEquals(new String[0], args.getInitCommands());
        assertTrue(args.getStdin());
    }
}
