/*
 * Template method that runs its first argument as an operating-system command and returns
 * everything the process wrote to standard output as one string. Arguments after the first are
 * ignored. Any IOException is rethrown as a TemplateModelException that carries only the original
 * message.
 */
package cn.tortavan.unzip.rar;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Template method that runs the command given as its first argument
 * and returns the command's standard output.
 */
public class CommandExecutor implements TemplateMethodModel {
    /**
     * Number of chars taken from the output stream per read call.
     */
    public static final int BUFFER_SIZE = 1024;


    @Override
    public Object exec(List list) throws TemplateModelException {
        StringBuilder output = new StringBuilder();
        Process p;
        if (list.size() < 1) {
            throw new TemplateModelException("Need an argument to execute");
        }

        // The argument is cast straight to String, so a non-String argument throws
        // ClassCastException; Runtime.exec splits the string on whitespace without shell parsing.
        String command = (String) list.get(0);

        try {
            p = Runtime.getRuntime().exec(command);
            InputStream stdout = p.getInputStream();
            try {
                InputStreamReader reader = new InputStreamReader(stdout);
                char[] buffer = new char[BUFFER_SIZE];
                int count = reader.read(buffer);
                // read returns -1 at end of stream, so any non-positive count ends the loop and
                // the collected text is returned.
                while (count > 0) {
                    output.append(buffer, 0, count);
                    count = reader.read(buffer);
                }
            } finally {
                // Closing in finally releases the stream even when a read throws.
                stdout.close();
            }
        } catch (IOException e) {
            throw new TemplateModelException(e.getMessage());
        }
        return output.toString();
    }
}
