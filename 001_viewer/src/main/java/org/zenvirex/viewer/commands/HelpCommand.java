/*
 * Answers a help request. The token after the command name picks one of this command's child
 * commands, and that command's usage entries are formatted into the message text; otherwise an
 * error message is set.
 */
package org.zenvirex.viewer.commands;

import java.util.ArrayList;

class HelpCommand extends Command {
    
    
    public HelpCommand(String[] names) {
        super(names);
    }
    
    public void execute(CommandTokenizer tokenizer, Context context) {
        // Both outputs are cleared first, so a result from an earlier run is never left behind.
        message = null;
        errorMessage = null;
        
        Command command = null;
        if (tokenizer.hasMoreTokens()) {
            String commandName = tokenizer.nextToken();
            
            // The first child whose parseName accepts the token wins, and later children are not
            // checked.
            for (int i = 0; i < numChildren(); i++) {
                Command childCommand = getChild(i);
                if (childCommand.parseName(commandName)) {
                    command = childCommand;
                    break;
                }
            }
            if (command == null) {
                errorMessage = "unknown command.";
                return;
            }
            StringBuffer buffer = new StringBuffer();
            // The tokenizer is passed on with the command name already consumed.
            ArrayList usageList = command.getUsage(tokenizer);
            int lineNumber = 1;
            
            for (int i = 0; i < usageList.size(); i++) {
                Usage usage = (Usage)usageList.get(i);
                
                // Entries are joined by a single newline, and each entry takes two lines: "- name
                // arg", then the action indented by four spaces. The command's first name is
                // printed even when an alias was typed.
                if (lineNumber != 1) {
                    buffer.append("\n");
                }
                
                buffer.append("- " + command.getNames()[0] + " " + usage.getArgument() + "\n");
                buffer.append("    " + usage.getAction());
                lineNumber++;
            }
            String result = buffer.toString();
            // An empty usage list leaves message null and sets no error.
            if (!result.equals("")) {
                message = result;
            }
        }
        else {
            errorMessage = "command name should be specified.";
        }
    }
}
