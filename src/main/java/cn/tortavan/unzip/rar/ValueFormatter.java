package cn.tortavan.unzip.rar;

import freemarker.core._DelayedConversionToString;
import freemarker.core._MessageUtil;

public class ValueFormatter extends _DelayedConversionToString
{

    public ValueFormatter(Object obj) {
        super(obj);
    }

    @Override
    protected String doConversion(Object obj) {
        // Article from _MessageUtil, a space, then the value's own text.
        String value = obj.toString();
        return _MessageUtil.getAOrAn(value) + " " + value;
    }

}
