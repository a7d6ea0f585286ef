/*
 * JUnit 5 tests of Equipment: which single effect the constructor keeps, the colour tag getFormat
 * wraps around the name, and the description text. They also check that several items saved into
 * one stream load back in order with their edited fields, and that I/O failures reach the caller
 * as a RuntimeException. Tests that load replace the shared static EquipData.templates first,
 * because load is expected to find each template by its id.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EquipmentTest {

    /**
     * Only id, name and text are set; every stat and rate stays at its default of zero.
     */
    private static EquipTemplate template(int id) {
        EquipTemplate t = new EquipTemplate();
        t.id = (short) id;
        t.name = "Item" + id;
        t.text = "Text" + id;
        return t;
    }

    /**
     * Every rate is positive and distinct, so each assertion can tell which template values were
     * copied.
     */
    private static EquipTemplate allEffects() {
        EquipTemplate t = template(1);
        t.burnRate = 1;
        t.burnTime = 2;
        t.burnDamage = 3;
        t.freezeRate = 4;
        t.freezeTime = 5;
        t.poisonRate = 6;
        t.poisonTime = 7;
        t.poisonDamage = 8;
        t.assaultRate = 9;
        t.drainRate = 10;
        return t;
    }

    @Test
    void constructorKeepsOnlyTheFirstPositiveRateInPriorityOrder() {
        EquipTemplate t = allEffects();
        // Traced through the steps below, the expected priority is assault (4), then drain (5),
        // poison (3), freeze (2) and burn (1), with 0 when none is left; drain's -1 shows that a
        // negative rate counts as absent.
        assertEquals(4, new Equipment(t).type);
        t.assaultRate = 0;
        assertEquals(5, new Equipment(t).type);
        t.drainRate = -1;
        Equipment poison = new Equipment(t);
        assertEquals(3, poison.type);
        assertEquals(6, poison.poisonRate);
        assertEquals(7, poison.poisonTime);
        assertEquals(8, poison.poisonDamage);
        // The other effects' fields are expected to be zero rather than copied from the template.
        assertEquals(0, poison.burnRate + poison.burnTime + poison.burnDamage + poison.freezeRate
                + poison.freezeTime + poison.assaultRate + poison.drainRate);
        t.poisonRate = 0;
        Equipment freeze = new Equipment(t);
        assertEquals(2, freeze.type);
        assertEquals(5, freeze.freezeTime);
        assertEquals(0, freeze.burnRate);
        t.freezeRate = 0;
        Equipment burn = new Equipment(t);
        assertEquals(1, burn.type);
        assertEquals(2, burn.burnTime);
        assertEquals(3, burn.burnDamage);
        t.burnRate = 0;
        assertEquals(0, new Equipment(t).type);
    }

    @Test
    void formatTagsTheNameByTypeAndGivesS0OutsideOneToFive() {
        Equipment e = new Equipment(allEffects());
        // type is set directly, so getFormat must read the current type; for example, type 3 gives
        // "{fc=s3,bc=0}Item1{default}".
        for (byte type : new byte[] {1, 2, 3, 4, 5}) {
            e.type = type;
            assertEquals("{fc=s" + type + ",bc=0}Item1{default}", e.getFormat());
        }
        for (byte type : new byte[] {0, 6, -1}) {
            e.type = type;
            assertEquals("{fc=s0,bc=0}Item1{default}", e.getFormat());
        }
    }

    @Test
    void descriptionHasPositiveStatsAndTheOneEffectClause() {
        EquipTemplate t = template(2);
        t.accuracy = 3;
        t.strength = 0;
        t.defense = -2;
        t.poisonRate = 15;
        // Poison outranks burn, so the burn rate of 40 must not appear, and the zero strength and
        // negative defense are left out.
        t.burnRate = 40;
        String d = new Equipment(t).description;
        assertTrue(d.startsWith("Text2, Tay +3,15%"), d);
        assertFalse(d.contains("+0") || d.contains("-2") || d.contains("40"), d);
    }

    @Test
    void itemsSavedIntoOneStreamLoadBackInOrder() {
        // 256 slots let id 200 index directly.
        EquipData.templates = new EquipTemplate[256];
        EquipTemplate a = allEffects();
        EquipTemplate b = template(200);
        b.freezeRate = 12;
        b.freezeTime = 4;
        EquipData.templates[1] = a;
        EquipData.templates[200] = b;
        Equipment first = new Equipment(a);
        Equipment second = new Equipment(b);
        // These changes come after construction, so the round trip shows that save writes the
        // instance's current fields rather than recomputing them from the template.
        second.freezeTime = 30;
        second.description = "changed";
        second.flagged = true;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);
        first.save(dos);
        second.save(dos);
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        Equipment one = Equipment.load(dis);
        Equipment two = Equipment.load(dis);

        assertEquals(a, one.template);
        assertEquals(4, one.type);
        assertEquals(9, one.assaultRate);
        assertEquals(first.description, one.description);
        assertEquals(b, two.template);
        assertEquals(2, two.type);
        assertEquals(30, two.freezeTime);
        assertEquals("changed", two.description);
        assertTrue(two.flagged);
    }

    @Test
    void saveAndLoadPassErrorsToTheCaller() {
        // The table holds only id 0, so any other stored id has no template.
        EquipData.templates = new EquipTemplate[] {template(0)};
        Equipment e = new Equipment(EquipData.templates[0]);
        OutputStream failing = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        };
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        e.save(new DataOutputStream(bytes));
        // Only the first five bytes are kept, so load runs out of input partway through the
        // record.
        byte[] cut = Arrays.copyOf(bytes.toByteArray(), 5);
        byte[] unknownId = bytes.toByteArray();
        // This relies on the record starting with the id; 7 has no slot in the one-entry table.
        unknownId[0] = 7;

        // The failing stream's checked IOException is expected to arrive wrapped in a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> e.save(new DataOutputStream(failing)));
        assertThrows(RuntimeException.class,
                () -> Equipment.load(new DataInputStream(new ByteArrayInputStream(cut))));
        assertThrows(RuntimeException.class,
                () -> Equipment.load(new DataInputStream(new ByteArrayInputStream(unknownId))));
    }

}
