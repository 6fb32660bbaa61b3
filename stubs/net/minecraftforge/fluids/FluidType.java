// Stand-in for Forge's FluidType: its client extensions are taken from initializeClient when it
// is built; its physical properties are accepted and not kept.
package net.minecraftforge.fluids;

import java.util.function.Consumer;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

public class FluidType {
    private Object renderProperties;

    public FluidType(Properties properties) {
        initializeClient(extensions -> this.renderProperties = extensions);
    }

    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    public static final class Properties {
        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            return this;
        }

        public Properties viscosity(int viscosity) {
            return this;
        }

        public Properties temperature(int temperature) {
            return this;
        }
    }
}
