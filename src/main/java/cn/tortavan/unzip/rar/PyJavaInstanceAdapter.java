package cn.tortavan.unzip.rar;

import org.python.core.PyJavaInstance;
import org.python.core.PyObject;

public class PyJavaInstanceAdapter extends PyTypeAdapterBase {
    @Override
    public String getTypeName(PyObject obj) {
        return obj.getType().getFullName();
    }

    @Override
    public boolean isJavaInstance(Object obj) {
        return obj instanceof PyJavaInstance;
    }

    /**
     * Callers must check isJavaInstance first, otherwise the cast throws ClassCastException.
     */
    @Override
    public Object unwrapJavaInstance(Object obj) {
        return ((PyJavaInstance) obj).__tojava__(Object.class);
    }
}
