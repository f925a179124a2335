package io.swagger.client;

/**
 * One query parameter: a name and its value, both as strings.
 */
public class Pair {
    private String name = "";
    private String value = "";

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
