// Stand-in for the Matisse picker library (com.zhihu.matisse), which no registry serves.
package com.zhihu.matisse.engine;

/**
 * What loads the picker's thumbnails; the system picker loads its own, so this has no member.
 */
public interface ImageEngine {
}
