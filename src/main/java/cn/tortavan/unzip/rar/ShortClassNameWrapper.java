package cn.tortavan.unzip.rar;

import freemarker.template.utility.ClassUtil;

public class ShortClassNameWrapper extends FormatterBase {
    public ShortClassNameWrapper(TemplateObject model) {
        super(model);
    }

    @Override
    public String getShortClassName(Object obj) {
        // The cast throws ClassCastException for anything not a TemplateObject.
        return ClassUtil.OooO0o((TemplateObject) obj);
    }
}
