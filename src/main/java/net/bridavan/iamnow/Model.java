/*
 * Realm-stored record of one saved place: creation and access times, two coordinates, address,
 * title, memo, flag and a distance. Each public getter and setter goes through the matching
 * realmGet$ or realmSet$ method rather than the field, and here those methods simply read or write
 * the field. A subclass that overrides them, which the constructor's RealmObjectProxy test allows
 * for, therefore handles every access made through the public accessors.
 */
package net.bridavan.iamnow;

import io.realm.ModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realmデータのモデル
 */

public class Model extends RealmObject implements ModelRealmProxyInterface{

    /**
     * Field names and types must match the realmGet$ and realmSet$ pairs below, which read and
     * write them one to one.
     */
    private long makeTimeLongRealm,accessTimeLongRealm;
    private double idoDoubleRealm, keidoDoubleRealm;
    private String addressStringRealm, titleStringRealm, memoStringRealm;
    private int flagIntRealm;
    /**
     * The only value with no counterpart in ChildItem; ChildItem's check state in turn is not
     * stored here.
     */
    private float distanceFloat;

    public Model() {
        // False for an instance made with new Model(), so a plain object skips the context
        // injection; only a RealmObjectProxy subclass runs it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls realmGet$ rather than reading the field, so an override of realmGet$makeTimeLongRealm
     * changes what this returns; every other public accessor follows the same rule.
     */
    public long getMakeTimeLongRealm() {
        return realmGet$makeTimeLongRealm();
    }

    public void setMakeTimeLongRealm(long makeTimeLong) {
        realmSet$makeTimeLongRealm(makeTimeLong);
    }

    public long getAccessTimeLongRealm() {
        return realmGet$accessTimeLongRealm();
    }

    public void setAccessTimeLongRealm(long accessTimeLong) {
        realmSet$accessTimeLongRealm(accessTimeLong);
    }

    public double getIdoDoubleRealm() {
        return realmGet$idoDoubleRealm();
    }

    public void setIdoDoubleRealm(double idoDouble) {
        realmSet$idoDoubleRealm(idoDouble);
    }

    public double getKeidoDoubleRealm() {
        return realmGet$keidoDoubleRealm();
    }

    public void setKeidoDoubleRealm(double keidoDouble) {
        realmSet$keidoDoubleRealm(keidoDouble);
    }

    public String getAddressStringRealm() {
        return realmGet$addressStringRealm();
    }

    public void setAddressStringRealm(String addressString) {
        realmSet$addressStringRealm(addressString);
    }

    public String getTitleStringRealm() {
        return realmGet$titleStringRealm();
    }

    public void setTitleStringRealm(String titleString) {
        realmSet$titleStringRealm(titleString);
    }

    public String getMemoStringRealm() {
        return realmGet$memoStringRealm();
    }

    public void setMemoStringRealm(String memoString) {
        realmSet$memoStringRealm(memoString);
    }

    public int getFlagIntRealm() {
        return realmGet$flagIntRealm();
    }

    public void setFlagIntRealm(int flagInt) {
        realmSet$flagIntRealm(flagInt);
    }

    public float getDistanceFloat() {

        return realmGet$distanceFloat();

    }

    public void setDistanceFloat(float distanceFloat) {

        realmSet$distanceFloat(distanceFloat);

    }

    /**
     * On this class each realmGet$ returns its field directly; a new instance holds Java defaults,
     * 0 for numbers and null for strings, until set.
     */
    @Override
    public long realmGet$accessTimeLongRealm() {
        return this.accessTimeLongRealm;
    }

    @Override
    public String realmGet$addressStringRealm() {
        return this.addressStringRealm;
    }

    @Override
    public float realmGet$distanceFloat() {
        return this.distanceFloat;
    }

    @Override
    public int realmGet$flagIntRealm() {
        return this.flagIntRealm;
    }

    @Override
    public double realmGet$idoDoubleRealm() {
        return this.idoDoubleRealm;
    }

    @Override
    public double realmGet$keidoDoubleRealm() {
        return this.keidoDoubleRealm;
    }

    @Override
    public long realmGet$makeTimeLongRealm() {
        return this.makeTimeLongRealm;
    }

    @Override
    public String realmGet$memoStringRealm() {
        return this.memoStringRealm;
    }

    @Override
    public String realmGet$titleStringRealm() {
        return this.titleStringRealm;
    }

    /**
     * Each realmSet$ stores the value unchecked; null is accepted for the three string fields.
     */
    @Override
    public void realmSet$accessTimeLongRealm(long value) {
        this.accessTimeLongRealm = value;
    }

    @Override
    public void realmSet$addressStringRealm(String value) {
        this.addressStringRealm = value;
    }

    @Override
    public void realmSet$distanceFloat(float value) {
        this.distanceFloat = value;
    }

    @Override
    public void realmSet$flagIntRealm(int value) {
        this.flagIntRealm = value;
    }

    @Override
    public void realmSet$idoDoubleRealm(double value) {
        this.idoDoubleRealm = value;
    }

    @Override
    public void realmSet$keidoDoubleRealm(double value) {
        this.keidoDoubleRealm = value;
    }

    @Override
    public void realmSet$makeTimeLongRealm(long value) {
        this.makeTimeLongRealm = value;
    }

    @Override
    public void realmSet$memoStringRealm(String value) {
        this.memoStringRealm = value;
    }

    @Override
    public void realmSet$titleStringRealm(String value) {
        this.titleStringRealm = value;
    }
}
