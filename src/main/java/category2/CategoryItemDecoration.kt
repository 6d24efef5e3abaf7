/*
 * Reuses the parent grid spacing unchanged and adds only a public reference to the category
 * fragment.
 */
package category2

import androidx.recyclerview.widget.GridLayoutManager
import app.grid.GridSpacingItemDecoration

class CategoryItemDecoration(
    manager: GridLayoutManager,
    columns: Int,
    spacing: Int,
    val fragment: CategoryFragment
) : GridSpacingItemDecoration(manager, columns, spacing)
