package unnamed;

public final class EquipData {

    /** The game's templates, each at the index of its id. The caller fills this table. */
    public static EquipTemplate[] templates;

}
