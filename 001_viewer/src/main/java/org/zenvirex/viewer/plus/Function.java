package org.zenvirex.viewer.plus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *    A class to hold the function data of a molecule file: struct sites, gene ontology
 * references and jV_commands.
 */
public class Function {

    /**
     * One shared empty instance, set on a molecule file before its function data is read, so a
     * failed read is not tried again.
     */
    public static final Function UNDEFINED = new Function();

    public void addStructSite(StructSite site) {
        _structSites.add(site);
    }

    public int numStructSites() {
        return _structSites.size();
    }

    public StructSite getStructSite(int index) {
        return (StructSite) _structSites.get(index);
    }

    /**
     * A reference is kept as the line "show godata" prints for it.
     */
    public void addGORef(String goRef) {
        _goRefs.add(goRef);
    }

    public int numGORefs() {
        return _goRefs.size();
    }

    public String getGORef(int index) {
        return (String) _goRefs.get(index);
    }

    public void addJvCommand(JvCommand command) {
        _jvCommands.add(command);
    }

    /**
     * Returns null for an unknown name. Names are compared exactly.
     */
    public JvCommand getJvCommand(String name) {
        for (Iterator i = _jvCommands.iterator(); i.hasNext();) {
            JvCommand command = (JvCommand) i.next();
            if (command.getName().equals(name)) return command;
        }
        return null;
    }

    /**
     * The commands in file order.
     */
    public Iterator iteratorJvCommands() {
        return _jvCommands.iterator();
    }

    /**
     * Rewinds every jV_command to its first line.
     */
    public void resetCommands() {
        for (Iterator i = _jvCommands.iterator(); i.hasNext();) {
            ((JvCommand) i.next()).reset();
        }
    }

    private List _structSites = new ArrayList();
    private List _goRefs = new ArrayList();
    private List _jvCommands = new ArrayList();
}
