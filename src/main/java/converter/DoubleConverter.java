package converter;

import org.jdesktop.beansbinding.Converter;

/** Between an entity Double and the Number of a formatted field */
public class DoubleConverter extends Converter {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return arg == null ? null : ((Number) arg).doubleValue();
    }
}
