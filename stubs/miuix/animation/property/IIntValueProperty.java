// Stands in for miuix.animation.property.IIntValueProperty (vendor UI library miuix): a property animated as an ARGB int.
package miuix.animation.property;

public interface IIntValueProperty<T> {
    int getIntValue(T object);

    void setIntValue(T object, int value);
}
