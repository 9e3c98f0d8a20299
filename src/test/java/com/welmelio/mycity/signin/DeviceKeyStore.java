/*
 * Installs an in-memory JCA provider named "AndroidKeyStore" with an EC KeyPairGenerator and a
 * KeyStore, for code that expects the device's key store. The generator takes the alias from a
 * KeyGenParameterSpec, makes a secp256r1 pair through another EC provider and files it under that
 * alias in one static map. The store reads from the same map, returning the private key and a
 * certificate that wraps the public key. install must run before either is asked for; the map
 * lives for the JVM and loses an entry only through engineDeleteEntry.
 */
package com.welmelio.mycity.signin;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands for the device's "AndroidKeyStore" provider, which the JVM lacks: EC key pairs made by
 * its KeyPairGenerator under a KeyGenParameterSpec's alias are kept in memory and read back through
 * its KeyStore (the private key, and a certificate that carries the public key).
 */
final class DeviceKeyStore {
    /**
     * A single static map shared by every Generator and Store instance the JCA creates, so a pair
     * generated through one instance is visible through any KeyStore instance.
     */
    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
    }

    /**
     * Registers the provider only when no provider with that name exists, so repeated calls add
     * nothing. addProvider appends it to the end of the provider list.
     */
    static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            // The empty anonymous subclass is there because Provider's constructor is protected.
            Provider provider = new Provider("AndroidKeyStore", 1.0, "device key store") {
            };
            // JCA creates these classes by reflection from their names, which is why Generator and
            // Store are public static nested classes with no-argument constructors.
            provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
            provider.put("KeyPairGenerator.EC", Generator.class.getName());
            Security.addProvider(provider);
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is taken from the spec; any other parameter type fails with
            // ClassCastException. Curve and purposes are not read, and every pair is secp256r1.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        /**
         * Because this provider sits last in the list, getInstance("EC") returns an earlier
         * provider's generator and does not loop back into this class.
         */
        @Override
        public KeyPair generateKeyPair() {
            try {
                // made by the first EC provider on the list (Robolectric's Conscrypt)
                KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
                ec.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = ec.generateKeyPair();
                // Generating again under the same alias replaces the earlier pair.
                KEYS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return KEYS.containsKey(alias) ? KEYS.get(alias).getPrivate() : null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            // The certificate is built on demand for each call. getEncoded returns the public
            // key's encoding, and verify accepts any key.
            return pair == null ? null : new Certificate("X.509") {
                @Override public byte[] getEncoded() { return pair.getPublic().getEncoded(); }
                @Override public void verify(PublicKey key) { }
                @Override public void verify(PublicKey key, String sigProvider) { }
                @Override public String toString() { return "certificate of " + alias; }
                @Override public PublicKey getPublicKey() { return pair.getPublic(); }
            };
        }

        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        /**
         * Loading reads nothing, because all state lives in KEYS.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        /**
         * The chain always has one element, and that element is null for an unknown alias.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return new Certificate[] {engineGetCertificate(alias)}; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Entries can come only from Generator; all three setters refuse.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
    }
}
