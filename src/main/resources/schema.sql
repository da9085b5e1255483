CREATE TABLE IF NOT EXISTS rb_cha_spec (
    cha_spec_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cha_spec_catalog_id BIGINT,
    table_name VARCHAR(64),
    code VARCHAR(64),
    cha_spec_name VARCHAR(128),
    cha_spec_type VARCHAR(32),
    operation_mode VARCHAR(32),
    unit VARCHAR(32),
    unit_name VARCHAR(64),
    value_type VARCHAR(32),
    data_status VARCHAR(8),
    create_date DATETIME(6) DEFAULT CURRENT_TIMESTAMP(6)
);

CREATE TABLE IF NOT EXISTS rb_cha_spec_val (
    cha_spec_val_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    up_cha_spec_val_id BIGINT,
    cha_spec_id BIGINT,
    code VARCHAR(64),
    value VARCHAR(128),
    display_value VARCHAR(256),
    seq INT,
    is_default INT,
    description VARCHAR(512),
    data_status INT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS rb_cha_spec_rel (
    cha_spec_rel_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cha_spec_id BIGINT,
    rel_cha_spec_id BIGINT
);
