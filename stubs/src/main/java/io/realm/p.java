package io.realm;

/**
 * Stand-in for the Realm database's generated proxy interface of ProductQuote2 (obfuscated name p).
 * i() reads the primary key.
 */
public interface p {
    void f(String value);

    void g(String value);

    void f(double value);

    void g(double value);

    void h(double value);

    void h(String value);

    String i();

    String j();

    String k();

    double l();

    double m();

    double n();

    String o();

    double p();

    double q();

    void i(double value);

    void j(double value);
}
