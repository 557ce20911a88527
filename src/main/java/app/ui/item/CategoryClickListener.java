/*
 * Receives the Category of a clicked category row.
 */
package app.ui.item;

import com.belvefen.youradio.io.model.Category;

public interface CategoryClickListener {
    void onCategoryClicked(Category category);
}
