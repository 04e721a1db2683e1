package com.zenbefen.android.factory.address;

/**
 * A city of the address data: its name and code.
 */
public class CityModel {
    private final String name;
    private final String code;

    public CityModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The name, so anything that shows this through String.valueOf, such as the wheel adapter,
     * shows the city name.
     */
    @Override
    public String toString() {
        return name;
    }
}
