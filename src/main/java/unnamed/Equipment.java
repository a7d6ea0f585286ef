/*
 * Equipment wraps one EquipTemplate and gives it a single special effect, picked from the template
 * when the item is created. The constructor copies only that effect's rates and timings, records
 * which one it took in type, then builds the display description. getFormat uses type to wrap the
 * template name in a colour tag. save and load write and read the same fixed field order, so the
 * two methods must always be changed together.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Equipment {

    public EquipTemplate template;
    /**
     * Effect kind set by the constructor: 0 none, 1 burn, 2 freeze, 3 poison, 4 assault, 5 drain.
     * load may overwrite it with any stored byte.
     */
    public byte type;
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
    public String description;
    /**
     * Stored and restored with the item; nothing in this class sets it except load.
     */
    public boolean flagged;

    /**
     * Checks effects in a fixed priority: assault, drain, poison, freeze, burn. Only the first one
     * with a positive rate is copied. For example, a template with poisonRate 10 and burnRate 5
     * gets type 3, and its burn fields stay 0.
     */
    public Equipment(EquipTemplate template) {
        this.template = template;
        if (template.assaultRate > 0) {
            this.type = 4;
            this.assaultRate = template.assaultRate;
        } else if (template.drainRate > 0) {
            this.type = 5;
            this.drainRate = template.drainRate;
        } else if (template.poisonRate > 0) {
            this.type = 3;
            this.poisonRate = template.poisonRate;
            this.poisonTime = template.poisonTime;
            this.poisonDamage = template.poisonDamage;
        } else if (template.freezeRate > 0) {
            this.type = 2;
            this.freezeRate = template.freezeRate;
            this.freezeTime = template.freezeTime;
        } else if (template.burnRate > 0) {
            this.type = 1;
            this.burnRate = template.burnRate;
            this.burnTime = template.burnTime;
            this.burnDamage = template.burnDamage;
        } else {
            this.type = 0;
        }
        buildDescription();
    }

    /**
     * Picks the colour tag from type, so type 4 gives "{fc=s4,bc=0}" + name + "{default}". Any
     * value outside 1 to 5 falls through to the s0 tag.
     */
    public final String getFormat() {
        if (this.type == 4) {
            return (new StringBuffer("{fc=s4,bc=0}")).append(this.template.name).append("{default}").toString();
        }
        if (this.type == 5) {
            return (new StringBuffer("{fc=s5,bc=0}")).append(this.template.name).append("{default}").toString();
        }
        if (this.type == 3) {
            return (new StringBuffer("{fc=s3,bc=0}")).append(this.template.name).append("{default}").toString();
        }
        if (this.type == 2) {
            return (new StringBuffer("{fc=s2,bc=0}")).append(this.template.name).append("{default}").toString();
        }
        if (this.type == 1) {
            return (new StringBuffer("{fc=s1,bc=0}")).append(this.template.name).append("{default}").toString();
        }
        return (new StringBuffer("{fc=s0,bc=0}")).append(this.template.name).append("{default}").toString();
    }

    /**
     * Starts from the template text and adds one suffix for each positive base stat. The effect
     * suffix reads this instance's fields, not the template's. Because only one effect is ever
     * copied, at most one effect clause appears.
     */
    public final void buildDescription() {
        StringBuffer buff = new StringBuffer(this.template.text);
        if (this.template.accuracy > 0) {
            buff.append(", Tay +").append(this.template.accuracy);
        }
        if (this.template.strength > 0) {
            buff.append(",r\u01B0\u01A1ng+").append(this.template.strength);
        }
        if (this.template.physical > 0) {
            buff.append(", V\u1EADt l\u00FD +").append(this.template.physical);
        }
        if (this.template.spirit > 0) {
            buff.append(",linh li+").append(this.template.spirit);
        }
        if (this.template.defense > 0) {
            buff.append(", T\u1EA5n Min +").append(this.template.defense);
        }
        if (this.assaultRate > 0) {
            buff.append(",")
                    .append(this.assaultRate)
                    .append("% 1,5 l\u1EA7n nguy c\u01A1 s\u1EE9c m\u1EA1nh t\u1EA5n c\u00F4ng ra m\u1ED9t cu\u1ED9c t\u1EA5n c\u00F4ng.");
        } else if (this.drainRate > 0) {
            buff.append(", V\u1EBD t\u1EEBng t\u1EA5n c\u00F4ng")
                    .append(this.drainRate)
                    .append("% C\u1EE7a n\u0103ng l\u01B0\u1EE3ng.");
        } else if (this.poisonRate > 0) {
            buff.append(",")
                    .append(this.poisonRate)
                    .append("% ti\u0309 l\u00EA\u0323 trong va\u0300i")
                    .append(this.poisonTime)
                    .append("Gi\u00E2y")
                    .append(", Poison k\u1EBB th\u00F9")
                    .append(", Poison / gi\u00E2y")
                    .append(this.poisonDamage)
                    .append("Quan \u0111i\u1EC3m c\u1EE7a s\u1ee9c m\u1EA1nh.");
        } else if (this.freezeRate > 0) {
            buff.append(",")
                    .append(this.freezeRate)
                    .append("% C\u01A1 h\u1ED9i \u0111\u1EC3 \u0111\u00F3ng b\u0103ng k\u1EBB th\u00f9")
                    .append(this.freezeTime)
                    .append("Gi\u00E2y.");
        } else if (this.burnRate > 0) {
            buff.append(",")
                    .append(this.burnRate)
                    .append("% ti\u0309 l\u00EA\u0323 trong va\u0300i")
                    .append(this.burnTime)
                    .append("Gi\u00E2y")
                    .append(", \u0111\u1ED1t ch\u00E1y k\u1EBB th\u00f9")
                    .append(", m\u1ED7i \u0111\u1ED1t")
                    .append(this.burnDamage)
                    .append("Quan \u0111i\u1EC3m c\u1EE7a s\u1ee9c m\u1EA1nh.");
        }
        // Overwrites any earlier description, including one restored by load, if this method is
        // called again.
        this.description = buff.toString();
    }

    public final void save(DataOutputStream dos) {
        try {
            // The template id is written as a single byte, so only its low 8 bits survive. load
            // reads it back unsigned, in the range 0 to 255, as an index into EquipData.templates.
            dos.writeByte(this.template.id);
            dos.writeByte(this.type);
            dos.writeByte(this.burnRate);
            dos.writeShort(this.burnTime);
            dos.writeShort(this.burnDamage);
            dos.writeByte(this.freezeRate);
            dos.writeShort(this.freezeTime);
            dos.writeByte(this.poisonRate);
            dos.writeShort(this.poisonTime);
            dos.writeShort(this.poisonDamage);
            dos.writeByte(this.assaultRate);
            dos.writeByte(this.drainRate);
            // writeUTF fails if the encoded description exceeds 65535 bytes. That failure lands in
            // the catch below like any other I/O error.
            dos.writeUTF(this.description);
            dos.writeBoolean(this.flagged);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("save Equip Error");
            // The error is logged and then rethrown unchecked, so a failed save never passes
            // silently and callers need no throws clause.
            throw new RuntimeException("save Equip Error", ex);
        }
    }

    public static Equipment load(DataInputStream dis) {
        Equipment e = null;
        try {
            // Running the constructor first fills every field from the template. The reads that
            // follow then replace each one with the stored value, so saved data wins over the
            // current template values.
            e = new Equipment(EquipData.templates[dis.readUnsignedByte()]);
            e.type = dis.readByte();
            e.burnRate = dis.readByte();
            e.burnTime = dis.readShort();
            e.burnDamage = dis.readShort();
            e.freezeRate = dis.readByte();
            e.freezeTime = dis.readShort();
            e.poisonRate = dis.readByte();
            e.poisonTime = dis.readShort();
            e.poisonDamage = dis.readShort();
            e.assaultRate = dis.readByte();
            e.drainRate = dis.readByte();
            // The saved description is restored as written rather than rebuilt, so text saved
            // earlier stays as it was.
            e.description = dis.readUTF();
            e.flagged = dis.readBoolean();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("read Equip Error");
            throw new RuntimeException("read Equip Error", ex);
        }
        return e;
    }

}
