package io.realm;

/**
 * Stand-in for the Realm database's generated proxy interface of ProductQuote (obfuscated name h).
 * l() reads the primary key.
 */
public interface h {
    void b(long value);

    void g(double value);

    void g(String value);

    void h(double value);

    void h(String value);

    void i(double value);

    void i(String value);

    void j(double value);

    void j(String value);

    void k(double value);

    String l();

    void l(double value);

    String m();

    String n();

    String o();

    double p();

    double q();

    double r();

    double s();

    double t();

    String u();

    long v();

    double w();
}
