/*
 * Declares a get/set pair for each of nine stored fields, named with the realmGet$ and realmSet$
 * prefixes. Model implements them as plain field reads and writes and routes its public accessors
 * through them, so a subclass that overrides these methods takes over every field access.
 */
package io.realm;

public interface ModelRealmProxyInterface {

    public long realmGet$accessTimeLongRealm();
    public String realmGet$addressStringRealm();
    public float realmGet$distanceFloat();
    public int realmGet$flagIntRealm();
    public double realmGet$idoDoubleRealm();
    public double realmGet$keidoDoubleRealm();
    public long realmGet$makeTimeLongRealm();
    public String realmGet$memoStringRealm();
    public String realmGet$titleStringRealm();
    public void realmSet$accessTimeLongRealm(long value);
    public void realmSet$addressStringRealm(String value);
    public void realmSet$distanceFloat(float value);
    public void realmSet$flagIntRealm(int value);
    public void realmSet$idoDoubleRealm(double value);
    public void realmSet$keidoDoubleRealm(double value);
    public void realmSet$makeTimeLongRealm(long value);
    public void realmSet$memoStringRealm(String value);
    public void realmSet$titleStringRealm(String value);
}
