package cn.tortavan.unzip.rar;

public class ValueFormatter extends FormatterBase
{

    public ValueFormatter(Object obj) {
        super(obj);
    }

    @Override
    public String describe(Object obj) {
        // Label from TextUtils2, a space, then the value's own text.
        String value = obj.toString();
        return TextUtils2.toLabel(value) + " " + value;
    }

}
