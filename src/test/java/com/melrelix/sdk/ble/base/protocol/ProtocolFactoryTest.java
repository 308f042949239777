/*
 * Tests that ProtocolFactory keeps one provider per protocol name. Registering a second provider
 * under the same name replaces the first, and registering null is ignored. The factory is static,
 * so the test reads the count after its own registration instead of assuming a number.
 */
package com.melrelix.sdk.ble.base.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melrelix.semi.sdk.manager.MinewSemiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolFactoryTest {

    @Test
    public void registersProvidersByNameAndTheLaterOneWins() {
        MinewSemiProvider semi = new MinewSemiProvider();
        ProtocolFactory.registerProvider(semi);
        // Other tests may already have registered providers, so only changes relative to this
        // count are checked.
        int count = ProtocolFactory.getProtocolCount();

        assertSame(semi, ProtocolFactory.getProviderByName("BLE"));
        assertTrue(ProtocolFactory.isProtocolSupported("BLE"));
        assertFalse(ProtocolFactory.isProtocolSupported("NFC"));

        MinewSemiProvider replacement = new MinewSemiProvider();
        ProtocolFactory.registerProvider(replacement);
        // Neither the replacement nor the null registration may raise the count.
        ProtocolFactory.registerProvider(null);
        assertEquals(count, ProtocolFactory.getProtocolCount());
        assertSame(replacement, ProtocolFactory.getProviderByName("BLE"));
        assertTrue(ProtocolFactory.getAllProviders().contains(replacement));
        assertFalse(ProtocolFactory.getAllProviders().contains(semi));
    }
}
