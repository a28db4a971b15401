/*
 * Checks the command tree and the executor that uses it. It walks the tree from
 * CommandTree.createRoot and requires every public static String[] of CommandList to appear as a
 * node's names. It runs help through a CommandExecutor whose message area collects output into a
 * buffer. It also asks the executor to complete partial input.
 */
package org.zenvirex.viewer.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.zenvirex.viewer.utils.MessageArea;

/**
 * The command tree as CommandExecutor builds it: every CommandList name is a node, help prints
 * the usages of CommandUsage, and completion offers the registered names.
 */
public class CommandTreeTest {

    /**
     * Visits each node before its children and stores the names array itself.
     */
    private static void collect(Command c, List found) {
        found.add(c.getNames());
        for (int i = 0; i < c.numChildren(); i++) {
            collect(c.getChild(i), found);
        }
    }

    /**
     * Compares by identity, so a node must hold the very array from CommandList; an equal copy
     * would not count.
     */
    private static boolean containsSame(List list, Object o) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == o) return true;
        }
        return false;
    }

    @Test
    public void everyCommandListNameIsReachableFromTheRoot() throws Exception {
        List found = new ArrayList();
        collect(CommandTree.createRoot(), found);
        Field[] fields = CommandList.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            // Fields of other types are skipped. The field name is the failure message.
            if (Modifier.isStatic(fields[i].getModifiers()) && fields[i].getType() == String[].class) {
                assertTrue(fields[i].getName(), containsSame(found, fields[i].get(null)));
            }
        }
    }

    @Test
    public void helpLoadPrintsEveryLoadUsage() throws Exception {
        final StringBuffer out = new StringBuffer();
        // Built with four nulls; help and completion are expected to work without those arguments.
        CommandExecutor executor = new CommandExecutor(null, null, null, null);
        // help writes through appendMessage, so the anonymous area gathers its whole output in
        // order.
        executor.setMessageArea(new MessageArea() {
            public void appendMessage(String str) {
                out.append(str);
            }
        });
        executor.execute("help load");
        String text = out.toString();
        // The pdbml usage must come first. Each other kind's usage must start its own line as "-
        // load kind <".
        assertTrue(text, text.startsWith("- load {pdbml} <filename> {fit <file_ID>}\n    Opens a PDBML file."));
        String[] kinds = {"pdb", "polygon", "polygon_cgo", "animation", "ftp", "efsite"};
        for (int i = 0; i < kinds.length; i++) {
            assertTrue(kinds[i], text.indexOf("\n- load " + kinds[i] + " <") >= 0);
        }

        // The buffer is cleared so the next check sees only the second help's output.
        out.setLength(0);
        executor.execute("help set pdbml_noatom_url");
        assertTrue(out.toString(), out.toString().startsWith("- set pdbml_noatom_url "));
    }

    @Test
    public void completionOffersRegisteredCommands() {
        CommandExecutor executor = new CommandExecutor(null, null, null, null);
        // "za" has one candidate, and it carries a trailing space.
        CommandComplement cc = executor.complement("za");
        assertEquals("[zap ]", cc.getPossibles().toString());
        cc = executor.complement("show pdbml");
        // 5 is the offset just past "show ", where the completed word begins.
        assertEquals("[pdbml_url ]", cc.getPossibles().toString());
        assertEquals(5, cc.getFixedPosition());
    }
}
