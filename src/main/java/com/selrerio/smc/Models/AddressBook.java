/*
 * Holder for one address-book row. DBHandler fills it from each query row and reads it back on
 * insert, where the database assigns the id.
 */
package com.selrerio.smc.Models;

/**
 * One saved recipient. createDate is "yyyy-MM-dd HH:mm:ss".
 */
public class AddressBook {
    /**
     * Stays zero until the object is read back from the database, because insertAddressBook does
     * not write it and SQLite assigns the key.
     */
    private int id;
    private String name;
    private String address;
    private String createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
