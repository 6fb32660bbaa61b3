// Stand-in for Minecraft's ItemStack: an item, a count and a damage value.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item getItem() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return getItem() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && !getItem().isDamageable(this);
    }

    public int m_41773_() {
        return damage;
    }

    public void m_41721_(int damage) {
        this.damage = Math.max(0, damage);
    }

    public int m_41776_() {
        return getItem().getMaxDamage();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) {
            copy.m_41764_(count);
        }
        return copy;
    }

    /** Same item and same damage, whatever the counts. */
    public static boolean m_41656_(ItemStack a, ItemStack b) {
        // The game compares item and NBT tag, and this stack has no tag, so its damage is compared
        // instead.
        return a.getItem() == b.getItem() && (a.m_41619_() && b.m_41619_() || a.damage == b.damage);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return m_41656_(a, b) && a.m_41613_() == b.m_41613_();
    }

    public CompoundTag save(CompoundTag tag) {
        tag.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(getItem())));
        // The count is written as an int and damage at the top level, while the game writes Count
        // as a byte and keeps Damage inside the stack's tag.
        tag.m_128405_("Count", m_41613_());
        if (damage > 0) {
            tag.m_128405_("Damage", damage);
        }
        return tag;
    }

    public static ItemStack of(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.getString("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        stack.damage = tag.m_128451_("Damage");
        return stack;
    }

    /** The item's name from the lang file: block.NS.PATH for block items, item.NS.PATH otherwise. */
    public Component getHoverName() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getItem());
        String kind = getItem() instanceof BlockItem ? "block." : "item.";
        return Component.m_237115_(kind + id.m_135827_() + "." + id.m_135815_());
    }

    @Override
    public String toString() {
        return m_41613_() + " " + getItem();
    }
}
