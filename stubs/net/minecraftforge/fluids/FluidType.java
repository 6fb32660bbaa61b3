// Stand-in for Forge's FluidType: a fluid's physical properties; its client extensions are taken
// from initializeClient when it is built.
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
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;

        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }
    }
}
