package com.zenbefen.android.factory.address;

/**
 * A district of the address data: its name and zipcode.
 */
public class DistrictModel {
    private final String name;
    private final String zipcode;

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * The name, so anything that shows this through String.valueOf, such as the wheel adapter,
     * shows the district name.
     */
    @Override
    public String toString() {
        return name;
    }
}
