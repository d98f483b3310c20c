// Placeholder art for buttons whose only content is a picture: each picture in TABLE becomes one solid
// shape (the placeholder's shape and colour) with one short word on it, written as
// src/main/res/drawable-xxhdpi/<name>.png (3 px a dp; any other file of that name under drawable*/ is removed), or,
// for a placeholder that the code loads as a vector (ImageVector.vectorResource), as the vector drawable/<name>.xml
// with the word's outline as a path; R keeps the same ids.  Run from the project's root:  java tools/WordIcons.java
// Ink: "cut" leaves the word clear (a tinted icon takes the tint on its shape and shows what lies behind it
// through the word), "auto" paints it white on a dark shape and black on a light one (untinted icons).
import java.awt.*;
import java.awt.font.GlyphVector;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class WordIcons {
    // name, width dp, height dp, shape (circle | square), colour, word, ink (cut | auto), file (png | vector)[, "top": the word
    // in the upper half, where the code draws a badge over the lower one]
    static final String[][] TABLE = {
        {"ic_arrow_back", "24", "24", "square", "#70AD4E", "Back", "cut", "png"},
        {"ic_more_vert", "24", "24", "circle", "#4E81AD", "More", "cut", "png"},
        {"ic_add", "24", "24", "square", "#7F4EAD", "Add", "cut", "png"},
        {"common_search_24dp", "24", "24", "circle", "#83AD4E", "Search", "cut", "png"},
        {"ic_arrow_right", "24", "24", "circle", "#AD4E83", "Date", "cut", "png"},
        {"ic_south", "24", "24", "square", "#AD4E60", "Filter", "cut", "png", "top"},
        {"ic__back", "24", "24", "square", "#80AD4E", "Back", "cut", "png"},
        {"ic_dynamic_item_inline_menu", "24", "24", "square", "#4EAD8A", "More", "cut", "png"},
        {"ic_arrow_left", "24", "24", "circle", "#000000", "Back", "cut", "vector"},
        {"ic_more_vert_black_24dp", "24", "24", "circle", "#000000", "More", "cut", "vector"},
        {"ic_heart_circle_filled_20dp", "20", "20", "circle", "#AD984E", "Like", "cut", "png"},
        {"ic_arrow_top_ellipse_24dp", "24", "24", "circle", "#000000", "Send", "cut", "vector"},
        {"ic_gif_duotone_24dp", "24", "24", "circle", "#757575", "GIF", "cut", "vector"},
        {"geed_back_arrow", "24", "24", "square", "#8CAD4E", "Back", "cut", "png"},
        {"geed_x", "24", "24", "circle", "#8D4EAD", "Clear", "cut", "png"},
        {"ic_checkmark", "24", "24", "circle", "#AD624E", "Save", "cut", "png"},
        {"ic_p_cancel", "24", "24", "circle", "#AD684E", "Close", "cut", "png"},
        {"ic_backbutton_medium_24dp", "24", "24", "circle", "#5AAD4E", "Back", "cut", "png"},
        {"ic_check_black_24dp", "24", "24", "circle", "#AD4E56", "Save", "cut", "png"},
        {"common_close_24dp", "24", "24", "circle", "#000000", "Close", "cut", "vector"},
        {"ic_edit_black_24dp", "24", "24", "circle", "#AD4E78", "Edit", "cut", "png"},
        {"common_check_24dp", "24", "24", "circle", "#381C8C", "Save", "cut", "png"},
        {"common_delete_24dp", "24", "24", "circle", "#504EAD", "Delete", "cut", "png"},
        {"common_edit_24dp", "24", "24", "square", "#4EADA8", "Edit", "cut", "png"},
        {"common_add_24dp", "24", "24", "square", "#8FAD4E", "Add", "cut", "png"},
        {"place_shopping_24", "24", "24", "circle", "#4E77AD", "Shop", "cut", "png"},
        {"ic_back_icon_with_background", "24", "24", "square", "#AD4E9B", "Back", "auto", "png"},
        {"ic_home_icon_with_background", "24", "24", "circle", "#94AD4E", "Home", "auto", "png"},
        {"ic_close_icon_with_background", "24", "24", "circle", "#4EAD75", "Close", "auto", "png"},
        {"ic_close_icon_with_background_dark", "24", "24", "circle", "#96AD4E", "Close", "auto", "png"},
        {"ic_navigation_drawer", "24", "24", "circle", "#774EAD", "Menu", "cut", "png"},
        {"ic_navigation_drawer_new", "24", "24", "circle", "#8F4EAD", "Menu", "cut", "png"},
        {"abc_ic_ab_back_mtrl_am_alpha", "24", "24", "square", "#4E91AD", "Back", "cut", "png"},
        {"ic_back", "24", "24", "circle", "#000000", "Back", "cut", "vector"},
        {"ic_calendar_16dp", "24", "24", "square", "#4EAD96", "Today", "cut", "png"},
        {"ic_recipe_16dp", "24", "24", "circle", "#AD904E", "Recipe", "cut", "png"},
        {"ic_add_24dp", "24", "24", "circle", "#000000", "Add", "cut", "vector"},
        {"ic_add_square_24dp", "24", "24", "square", "#4EAD9C", "Add", "cut", "png"},
        {"ic_camera_24dp", "24", "24", "circle", "#000000", "Photo", "cut", "vector"},
        {"ic_home", "24", "24", "circle", "#000000", "Home", "cut", "vector"},
        {"ic_bookmark_border_black_24dp", "24", "24", "circle", "#C7B3BA", "Save", "cut", "png"},
        {"ic_bookmark_border_black_20dp", "20", "20", "circle", "#C7B3BA", "Save", "cut", "png"},
        {"ic_baseline_refresh_24", "24", "24", "circle", "#A64EAD", "Reload", "cut", "png"},
        {"ic_delete_forever_black_24dp", "24", "24", "square", "#A24EAD", "Delete", "cut", "png"},
        {"ic_common_close", "24", "24", "circle", "#757575", "Clear", "cut", "vector"},
        {"ic_pin", "24", "24", "circle", "#8C1C72", "Pin", "cut", "png"},
        {"ic_unpin", "24", "24", "circle", "#C7B3C2", "Unpin", "cut", "png"},
        {"common_check_disabled_24dp", "24", "24", "circle", "#B8B3C7", "Save", "cut", "png"},
        {"ic_close", "24", "24", "circle", "#AD4E96", "Close", "cut", "png"},
        {"ic_delete_24dp", "24", "24", "square", "#654EAD", "Delete", "cut", "png"},
        {"common_like_icon_lightgrey_24dp", "24", "24", "square", "#C7C5B3", "Like", "auto", "png"},
        {"common_like_icon_pink_24dp", "24", "24", "square", "#8C811C", "Like", "auto", "png"},
        {"ic_chevron_down_24dp", "24", "24", "circle", "#4EAD93", "More", "cut", "png"},
        {"ic_chevron_left_24dp", "24", "24", "circle", "#9BAD4E", "Last", "cut", "png"},
        {"ic_chevron_right_24dp", "24", "24", "circle", "#87AD4E", "Next", "cut", "png"},
        {"ic_emoji_24dp", "24", "24", "circle", "#000000", "Emoji", "cut", "vector"},
        {"ic_photo_black_24dp", "24", "24", "circle", "#000000", "Photo", "cut", "vector"},
        {"ic_notifications_24dp", "24", "24", "circle", "#757575", "Audio", "cut", "vector"},
        {"ic_comment_black_24dp", "24", "24", "circle", "#757575", "Send", "cut", "vector"},
        {"ic_note", "24", "24", "circle", "#757575", "Edit", "cut", "vector"},
        {"ic_calendar_24dp", "24", "24", "circle", "#757575", "Today", "cut", "vector"},
        {"common_my_location_20dp", "20", "20", "circle", "#5DAD4E", "Me", "auto", "png"},
        {"common_my_location_blue_20dp", "20", "20", "square", "#4EAD9B", "Me", "auto", "png"},
        {"ic_my_location_error", "24", "24", "square", "#9EAD4E", "Me", "auto", "png"},
        {"map_satellite_20dp", "20", "20", "circle", "#7A4EAD", "Sky", "auto", "png"},
        {"common_map_20dp", "20", "20", "circle", "#4E92AD", "Map", "auto", "png"},
        {"common_no_location_32dp", "32", "32", "square", "#4E82AD", "Me", "cut", "png"},
        {"ic_checkin", "24", "24", "square", "#4E81AD", "Here", "cut", "png"},
        {"freemium_feature_contact_import", "96", "96", "square", "#8DD99B", "Import", "auto", "png"},
        {"common_refresh_24dp", "24", "24", "square", "#4EADA0", "Reload", "auto", "png"},
        {"ic_list_grid", "24", "24", "square", "#83AD4E", "Grid", "cut", "png"},
        {"ic_add_recipe_emoji", "24", "24", "circle", "#4E54AD", "Emoji", "cut", "png"},
        {"ic_info_outline_20dp", "20", "20", "square", "#A5AD4E", "Info", "cut", "png"},
        {"ic_info_outline_24dp", "24", "24", "square", "#AD624E", "Info", "cut", "png"},
        {"ic_share_20dp", "20", "20", "square", "#82AD4E", "Web", "auto", "png"},
        {"ic_check_circle", "24", "24", "circle", "#4EADA4", "OK", "cut", "png"},
        {"ic_plus_primary_24dp", "24", "24", "square", "#81AD4E", "Add", "cut", "png"},
    };

    public static void main(String[] args) throws Exception {
        Font bold = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"));
        File res = new File("src/main/res");
        for (String[] row : TABLE) {
            String name = row[0];
            int w = Integer.parseInt(row[1]) * 3, h = Integer.parseInt(row[2]) * 3;
            boolean circle = row[3].equals("circle"), cut = row[6].equals("cut");
            Color colour = new Color((int) Long.parseLong(row[4].substring(1), 16), row[4].length() > 7);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            Shape shape = circle ? new Ellipse2D.Double(0, 0, w, h) : new Rectangle2D.Double(0, 0, w, h);
            // the largest size at which the word's outline fits inside the shape, less a margin
            Shape word = null;
            for (float size = h * 0.6f; size > 4; size -= 0.5f) {
                GlyphVector gv = bold.deriveFont(size).createGlyphVector(g.getFontRenderContext(), row[5]);
                Rectangle2D b = gv.getVisualBounds();
                double m = w * 0.07;
                Shape inner = circle ? new Ellipse2D.Double(m, m, w - 2 * m, h - 2 * m) : new Rectangle2D.Double(m, m, w - 2 * m, h - 2 * m);
                boolean top = row.length > 8 && row[8].equals("top");
                Rectangle2D box = new Rectangle2D.Double((w - b.getWidth()) / 2, (top ? h * 0.55 : h) / 2 - b.getHeight() / 2, b.getWidth(), b.getHeight());
                if (inner.contains(box) && (!top || box.getMaxY() <= h / 2.0)) {
                    word = gv.getOutline((float) (box.getX() - b.getX()), (float) (box.getY() - b.getY()));
                    break;
                }
            }
            double lum = 0.299 * colour.getRed() + 0.587 * colour.getGreen() + 0.114 * colour.getBlue();
            String ink = lum < 150 ? "#FFFFFFFF" : "#FF000000";
            if (row[7].equals("vector")) {
                String fill = String.format("#%08X", colour.getRGB());
                File out = new File(res, "drawable/" + name + ".xml");
                try (java.io.PrintWriter o = new java.io.PrintWriter(out)) {
                    o.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                    o.println("<!-- placeholder: one solid " + row[3] + " with the word \"" + row[5] + "\" (tools/WordIcons.java) -->");
                    o.println("<vector xmlns:android=\"http://schemas.android.com/apk/res/android\"");
                    o.printf("    android:width=\"%sdp\"%n    android:height=\"%sdp\"%n", row[1], row[2]);
                    o.printf("    android:viewportWidth=\"%d\"%n    android:viewportHeight=\"%d\">%n", w, h);
                    if (cut) // even-odd: the word's outline is a hole in the shape (its counters stay filled)
                        o.printf("    <path%n        android:fillColor=\"%s\"%n        android:fillType=\"evenOdd\"%n        android:pathData=\"%s %s\" />%n", fill, path(shape), path(word));
                    else
                        o.printf("    <path%n        android:fillColor=\"%s\"%n        android:pathData=\"%s\" />%n    <path%n        android:fillColor=\"%s\"%n        android:pathData=\"%s\" />%n", fill, path(shape), ink, path(word));
                    o.println("</vector>");
                }
                System.out.println(out + "  " + row[5]);
                continue;
            }
            g.setColor(colour);
            g.fill(shape);
            if (cut) g.setComposite(AlphaComposite.Clear);
            else g.setColor(new Color((int) Long.parseLong(ink.substring(1), 16), true));
            g.fill(word);
            g.dispose();
            for (File dir : res.listFiles((d, n) -> n.startsWith("drawable")))
                for (String ext : new String[] {".png", ".xml"}) new File(dir, name + ext).delete();
            File out = new File(res, "drawable-xxhdpi/" + name + ".png");
            out.getParentFile().mkdirs();
            ImageIO.write(img, "png", out);
            System.out.println(out + "  " + row[5]);
        }
    }

    // an outline as vector path data (moves, lines, quadratic and cubic curves), to 0.1 of a unit
    static String path(Shape s) {
        StringBuilder b = new StringBuilder();
        double[] c = new double[6];
        for (PathIterator it = s.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            String[] letter = {"M", "L", "Q", "C", "Z"};
            int n = new int[] {2, 2, 4, 6, 0}[type];
            b.append(letter[type]);
            for (int i = 0; i < n; i++) b.append(i > 0 ? "," : "").append(String.format(java.util.Locale.ROOT, "%.1f", c[i]).replace(".0", ""));
        }
        return b.toString();
    }
}
