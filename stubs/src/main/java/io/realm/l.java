package io.realm;

/**
 * Stand-in for the Realm database's generated proxy interface of ProductCategory (obfuscated
 * name l). c() reads the primary key.
 */
public interface l {
    String c();

    String d();

    String e();

    String f();

    String g();

    void g(String value);

    RealmList h();

    void h(String value);

    void i(String value);

    void j(String value);
}
