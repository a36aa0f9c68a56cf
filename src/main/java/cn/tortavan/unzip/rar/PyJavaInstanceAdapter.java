/*
 * Lets FreeMarker work with Jython objects: it names a Python object by its type, recognises
 * classic PyInstance objects, and unwraps them into Java by asking for the Object class.
 */
package cn.tortavan.unzip.rar;

import freemarker.ext.jython.JythonVersionAdapter;

import org.python.core.PyInstance;
import org.python.core.PyObject;

public class PyJavaInstanceAdapter extends JythonVersionAdapter {
    @Override
    public String getPythonClassName(PyObject obj) {
        return obj.getType().getName();
    }

    @Override
    public boolean isPyInstance(Object obj) {
        return obj instanceof PyInstance;
    }

    /**
     * Callers must check isPyInstance first, otherwise the cast throws ClassCastException.
     */
    @Override
    public Object pyInstanceToJava(Object obj) {
        return ((PyInstance) obj).__tojava__(Object.class);
    }
}
