/*
 * Tests the MinewDeviceTypeRegistry singleton, which maps product ids to IMinewDeviceType and
 * records which module registered each entry. reset runs before and after every test, so each
 * starts empty and in strict mode. An enum class registers all of its constants, and a single
 * instance registers just itself. A clash on a product id throws in strict mode and replaces the
 * earlier entry in lenient mode.
 */
package com.melrelix.sdk.ble.base.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.melrelix.sdk.ble.base.interfaces.IMinewDeviceType;
import com.melrelix.sdk.ble.common.config.enums.MinewDeviceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinewDeviceTypeRegistryTest {

    private final MinewDeviceTypeRegistry registry = MinewDeviceTypeRegistry.getInstance();

    /** A plug-in module's own type that claims MTB16's product id. */
    private final IMinewDeviceType pluginType = new IMinewDeviceType() {
        @Override
        public String getProductId() {
            return "0049";
        }

        @Override
        public String getName() {
            return "PLUGIN";
        }

        @Override
        public String getDescription() {
            return "plugin";
        }
    };

    @Before
    @After
    public void reset() {
        registry.clear();
        registry.setStrictMode(true);
    }

    @Test
    public void registersTheDeviceTypeEnumOnceAndFindsByProductId() {
        registry.register(MinewDeviceType.class, "common");
        // Registering the same enum again under another module name adds nothing. The module stays
        // "common", as the info check below shows.
        registry.register(MinewDeviceType.class, "again");
        registry.markInitialized();

        // The count is per product id, and the second register call added none.
        assertEquals(8, registry.getRegistrationCount());
        assertSame(MinewDeviceType.DWC03, registry.findByProductId("0040"));
        assertEquals("MTB14", registry.findByProductId("0051").getName());
        MinewDeviceTypeRegistry.RegistrationInfo info = registry.getRegistrationInfo("0050");
        assertEquals("common", info.moduleName);
        assertEquals("MinewDeviceType", info.source);
        assertEquals("MTB14", info.deviceName);
        // An unknown id gives null instead of throwing.
        assertNull(registry.findByProductId("FFE1"));
        // The class form of register refuses the anonymous class of pluginType, which is not an
        // enum.
        assertThrows(IllegalArgumentException.class, () -> registry.register(pluginType.getClass(), "plugin"));
    }

    @Test
    public void duplicateProductIdThrowsInStrictModeAndReplacesInLenientMode() {
        registry.register(MinewDeviceType.MTB16, "common");

        assertThrows(MinewDeviceTypeRegistry.DuplicateRegistrationException.class,
                () -> registry.register(pluginType, "plugin"));
        assertSame(MinewDeviceType.MTB16, registry.findByProductId("0049"));

        registry.setStrictMode(false);
        // In lenient mode the same call replaces the entry and its module info, while the count
        // stays at 1.
        registry.register(pluginType, "plugin");
        assertSame(pluginType, registry.findByProductId("0049"));
        assertEquals("plugin", registry.getRegistrationInfo("0049").moduleName);
        assertEquals(1, registry.getRegistrationCount());
    }
}
