package io.realm;

/**
 * Stand-in for the Realm database's generated proxy interface of ProductDetail (obfuscated name n).
 * d() reads the primary key.
 */
public interface n {
    void b(float value);

    String d();

    String e();

    float f();

    String g();

    String h();

    String i();

    RealmList j();

    void g(String value);

    void h(String value);

    void i(String value);

    void j(String value);
}
