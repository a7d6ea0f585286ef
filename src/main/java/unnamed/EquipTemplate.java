/*
 * Plain mutable data for one kind of equipment: its id, name and text, stat values, and the rate,
 * time and damage of each effect.
 */
package unnamed;

public final class EquipTemplate {

    public short id;
    public String name;
    public String text;
    public short accuracy;
    public short strength;
    public short physical;
    public short spirit;
    public short defense;
    public byte burnRate;
    public short burnTime;
    public short burnDamage;
    public byte freezeRate;
    public short freezeTime;
    public byte poisonRate;
    public short poisonTime;
    public short poisonDamage;
    public byte assaultRate;
    public byte drainRate;

}
