/*
 * Adds no members; DataListAdapter creates one only to reach an inherited field.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

public class CallMethod<T extends EncapsulateFieldsMethods> extends MutualMethod {
}
