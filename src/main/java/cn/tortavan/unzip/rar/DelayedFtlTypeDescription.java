/*
 * Defers building the FreeMarker type description of a model until the message text is needed;
 * doConversion then turns the stored model into ClassUtil's FTL type description.
 */
package cn.tortavan.unzip.rar;

import freemarker.core._DelayedConversionToString;
import freemarker.template.TemplateModel;
import freemarker.template.utility.ClassUtil;

public class DelayedFtlTypeDescription extends _DelayedConversionToString {
    public DelayedFtlTypeDescription(TemplateModel model) {
        super(model);
    }

    @Override
    protected String doConversion(Object obj) {
        // The cast throws ClassCastException for anything not a TemplateModel.
        return ClassUtil.getFTLTypeDescription((TemplateModel) obj);
    }
}
