package converter;

import org.jdesktop.beansbinding.Converter;

/** Between an entity Float and the Number of a formatted field */
public class FloatConverter extends Converter {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        return arg == null ? null : ((Number) arg).floatValue();
    }
}
