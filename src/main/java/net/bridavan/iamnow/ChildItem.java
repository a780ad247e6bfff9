/*
 * Plain in-memory record of one saved place as the list screen shows it: two coordinates, address,
 * title, memo, flag, creation and access times, and a check state. CustomListAdapter reads it to
 * fill each row and flips its check state in place.
 */
package net.bridavan.iamnow;

public class ChildItem {
    /**
     * CustomListAdapter puts idoDouble first and keidoDouble second in its map query, and prints
     * each by plain string concatenation.
     */
    private double idoDouble, keidoDouble;
    /**
     * CustomListAdapter passes makeTimeLong to new Date, so it is read as milliseconds since the
     * epoch.
     */
    private long makeTimeLong, accessTimeLong;
    private String addressString, titleString, memoString;
    /**
     * The only field the adapter changes after construction; Model has no field for it.
     */
    private boolean checkBoolean;
    private int flagInt;

    /**
     * Copies each argument as given with no checks; a null memo is allowed, since the adapter
     * hides the memo view for null or empty.
     */
    public ChildItem(double ido, double keido, String address, String title, String memo, int flag,
                     long made, long access, boolean check){

        idoDouble = ido;
        keidoDouble = keido;
        addressString = address;
        titleString = title;
        memoString = memo;
        flagInt = flag;
        makeTimeLong = made;
        accessTimeLong = access;
        checkBoolean = check;

    }

    public double getIdoDouble() {
        return idoDouble;
    }

    public void setIdoDouble(double idoDouble) {
        this.idoDouble = idoDouble;
    }

    public double getKeidoDouble() {
        return keidoDouble;
    }

    public void setKeidoDouble(double keidoDouble) {
        this.keidoDouble = keidoDouble;
    }

    public String getAddressString() {
        return addressString;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public String getMemoString() {
        return memoString;
    }

    public void setMemoString(String memoString) {
        this.memoString = memoString;
    }

    public int getFlagInt() {
        return flagInt;
    }

    public void setFlagInt(int flagInt) {
        this.flagInt = flagInt;
    }

    public long getMakeTimeLong() {
        return makeTimeLong;
    }

    public void setMakeTimeLong(long makeTimeLong) {
        this.makeTimeLong = makeTimeLong;
    }

    public long getAccessTimeLong() {
        return accessTimeLong;
    }

    public void setAccessTimeLong(long accessTimeLong) {
        this.accessTimeLong = accessTimeLong;
    }

    public boolean isCheckBoolean() {
        return checkBoolean;
    }

    public void setCheckBoolean(boolean checkBoolean) {
        this.checkBoolean = checkBoolean;
    }

}
