// Stand-in for the Matisse picker library (com.zhihu.matisse), which no registry serves.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The Glide thumbnail engine: a marker only, since the system picker loads its own thumbnails.
 */
public class GlideEngine implements ImageEngine {
}
