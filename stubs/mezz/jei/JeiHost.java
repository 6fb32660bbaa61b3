// Part of the stand-in host: JEI loading its plugins. It constructs the mod's @JeiPlugin classes, runs
// their registrations in JEI's order (categories, recipes, catalysts, transfer handlers) recording what
// they register, and lays out and draws one recipe of a category.
package mezz.jei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModLoader;

/**
 * JeiHost.
 */
public final class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IRecipeTransferRegistration, IJeiHelpers, IGuiHelper {
    public final List<IModPlugin> plugins = new ArrayList<>();
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<TransferHandler> transferHandlers = new ArrayList<>();

    public record TransferHandler(Class<?> containerClass, MenuType<?> menuType, RecipeType<?> recipeType,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
    }

    /** A drawable of one item stack, 16 pixels square. */
    public record ItemDrawable(ItemStack stack) implements IDrawable {
    }

    /** One slot of a recipe layout: what the category gave it, ingredients or item stacks, in order. */
    public record LayoutSlot(RecipeIngredientRole role, int x, int y, List<Object> contents) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            contents.add(ingredient);
            return this;
        }

        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            contents.add(stack);
            return this;
        }
    }

    /** Constructs every @JeiPlugin class of the loaded mod and runs its registrations. */
    public static JeiHost load(ModLoader loader) {
        JeiHost host = new JeiHost();
        // A plugin whose constructor fails stops loading with an exception here. JEI itself logs a
        // plugin it cannot construct and carries on with the rest.
        for (Class<?> type : loader.findAnnotated(JeiPlugin.class)) {
            try {
                host.plugins.add((IModPlugin) type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct JEI plugin " + type.getName(), e);
            }
        }
        host.plugins.forEach(plugin -> plugin.registerCategories(host));
        host.plugins.forEach(plugin -> plugin.registerRecipes(host));
        host.plugins.forEach(plugin -> plugin.registerRecipeCatalysts(host));
        host.plugins.forEach(plugin -> plugin.registerRecipeTransferHandlers(host));
        return host;
    }

    /** Lays one recipe out through its category, then draws it; returns the slots in the order added. */
    public <T> List<LayoutSlot> layout(IRecipeCategory<T> category, T recipe, GuiGraphics guiGraphics) {
        List<LayoutSlot> slots = new ArrayList<>();
        category.setRecipe((role, x, y) -> {
            LayoutSlot slot = new LayoutSlot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        }, recipe, new IFocusGroup() {
        });
        // Only the category's own draw code runs, with an empty slots view at offset 0,0. JEI
        // itself also draws the recipe background and the slot contents around this call.
        category.draw(recipe, new IRecipeSlotsView() {
        }, guiGraphics, 0, 0);
        return slots;
    }

    public void addRecipeCategories(IRecipeCategory<?>... categories) {
        this.categories.addAll(Arrays.asList(categories));
    }

    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    public IGuiHelper getGuiHelper() {
        return this;
    }

    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new ItemDrawable(stack);
    }

    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        this.recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(recipes);
    }

    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, key -> new ArrayList<>()).add(catalyst);
        }
    }

    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> containerClass, MenuType<C> menuType,
            RecipeType<R> recipeType, int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
        transferHandlers.add(new TransferHandler(containerClass, menuType, recipeType, recipeSlotStart, recipeSlotCount,
                inventorySlotStart, inventorySlotCount));
    }
}
