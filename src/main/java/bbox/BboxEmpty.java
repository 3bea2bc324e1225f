package bbox;

import app.gateway.model.BboxItem;

/**
 * Bbox item without data
 */
public class BboxEmpty implements BboxItem
{

}
