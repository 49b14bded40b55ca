package com.jalnetro.metalhammer.model;

/**
 * A change of one property of a model object
 *
 * @param <T> the type of the object that changed
 */
public class PropertyChange<T> {

    private final T _source;
    private final String _propertyName;
    /**
     * Typed as Object, since the properties of one source may differ in type.
     */
    private final Object _newValue;

    /**
     * Nothing is checked here, so any of the three may be null.
     */
    public PropertyChange(T source, String propertyName, Object newValue) {
        _source = source;
        _propertyName = propertyName;
        _newValue = newValue;
    }

    public T getSource() {
        return _source;
    }

    public String getPropertyName() {
        return _propertyName;
    }

    public Object getNewValue() {
        return _newValue;
    }
}
