/*
 * Builds three equipment templates and registers each in the shared EquipData.templates table at
 * its own id. It then makes an Equipment from each template, prints its formatted name and
 * description, and saves all three into one in-memory byte buffer. Finally it reads that buffer
 * back with Equipment.load and prints each loaded item's type, so the table must already be filled
 * before loading.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import unnamed.EquipData;
import unnamed.EquipTemplate;
import unnamed.Equipment;

/** Plays the game's part: fills the template table, makes items, saves them and loads them back. */
public class Example {

    public static void main(String[] args) {
        // With 256 slots, ids 1 to 3 index directly, and template() stores each template at its
        // id.
        EquipData.templates = new EquipTemplate[256];

        EquipTemplate sword = template(1, "Sword", "A sharp blade");
        sword.poisonRate = 10;
        sword.poisonTime = 3;
        sword.poisonDamage = 5;
        sword.burnRate = 20;

        EquipTemplate ring = template(2, "Ring", "A plain ring");
        ring.accuracy = 4;
        ring.defense = 7;

        EquipTemplate cap = template(3, "Cap", "A cloth cap");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);
        for (EquipTemplate t : new EquipTemplate[] {sword, ring, cap}) {
            Equipment e = new Equipment(t);
            System.out.println(e.getFormat() + " " + e.description);
            e.save(dos);
        }

        // The same bytes are read back, and the three load calls match the three saves in the same
        // order.
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        System.out.println("Loaded back:");
        for (int i = 0; i < 3; i++) {
            Equipment e = Equipment.load(dis);
            System.out.println(e.getFormat() + " type " + e.type + " " + e.description);
        }
    }

    private static EquipTemplate template(int id, String name, String text) {
        EquipTemplate t = new EquipTemplate();
        t.id = (short) id;
        t.name = name;
        t.text = text;
        // The id must be below the table length of 256, or this store throws.
        EquipData.templates[id] = t;
        return t;
    }

}
