/*
 * Plain value holder. Its three Strings are set in the constructor but stay public and writable.
 */
package app.model;

/**
 * One currency of the currency list: its symbol, code and name.
 */
public class Currency {
    public String symbol;
    public String code;
    public String name;

    public Currency(String symbol, String code, String name) {
        this.symbol = symbol;
        this.code = code;
        this.name = name;
    }
}
